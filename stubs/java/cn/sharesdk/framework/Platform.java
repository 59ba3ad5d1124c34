/* Stand-in for ShareSDK's Platform: a share target, passed to PlatformActionListener. */
package cn.sharesdk.framework;

public class Platform {
}
