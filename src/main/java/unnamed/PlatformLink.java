/*
 * Passes a non-empty URL to the MIDlet's platformRequest, records in launched whether the call
 * went through, and reports failures to HG.handleError; queryOption asks HG for option 7.
 */
package unnamed;

import hg.HG;

public final class PlatformLink {
    private static boolean launched = false;

    public static final void queryOption() {
        HG.getOption(7);
    }

    public static void openPlatformUrl(String url) {
        if (url != null && url.length() > 0) {
            try {
                HG.instance.platformRequest(url);
                launched = true;
            }
            catch (Exception exception) {
                launched = false;
                HG.handleError(exception, "Device.doPlatformRequest()");
            }
        }
    }
}
