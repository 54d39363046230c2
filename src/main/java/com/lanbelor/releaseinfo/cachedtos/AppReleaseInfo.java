/*
 * Supplies fixed build and release metadata through instance getters that read static fields, as a
 * subclass of ReleaseInfo. When run as a program, main hands this class to a viewer and uses the
 * first argument to choose a text or a default display.
 */
package com.lanbelor.releaseinfo.cachedtos;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
  /**
   * The time is stored as a millisecond count and wrapped in a Date, separate from the ISO text
   * form kept in buildTimeStamp.
   */
  private static Date buildDate = new Date(1742213584776L);
  public Date getBuildDate()
  {
    return AppReleaseInfo.buildDate;
  }

  private static String project = "CacheDTOs";
  public String getProject()
  {
    return AppReleaseInfo.project;
  }

  private static String buildTimeStamp = "2025-03-17T11:51:09Z";
  public String getBuildTimeStamp()
  {
    return AppReleaseInfo.buildTimeStamp; 
  }

  private static String copyright = "Sample Corp GmbH.";
  public String getCopyright()
  {
    return AppReleaseInfo.copyright;
  }

  private static String mail = "office@samplecorp.example";
  public String getMail()
  {
    return AppReleaseInfo.mail;
  }

  private static String version = "TRUNK-SNAPSHOT";
  public String getVersion()
  {
    return AppReleaseInfo.version;
  }

  private static String company = "Sample Corp GmbH.";
  public String getCompany()
  {
    return AppReleaseInfo.company;
  }

  private static String buildHost = "build-host.example 172.31.0.187";
  public String getBuildHost()
  {
    return AppReleaseInfo.buildHost;
  }

  private static String buildNumber = "3128";
  public String getBuildNumber()
  {
    return AppReleaseInfo.buildNumber;
  }

  private static String home = "http://www.samplecorp.example";
  public String getHome()
  {
    return AppReleaseInfo.home;
  }

  public static void main(String[] args) throws Exception
  {
    // Only an exact "-t" first argument selects the text display; no arguments or, for example,
    // {"-x"} fall through to showInfo.
    if (args.length==0 || !args[0].equals("-t"))
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showInfo();
    }
    else
    {
      JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class);
      view.showText();
    }
  }
}
