/* Stand-in for the AdMob SDK, which no registry serves: only the members MainActivity calls, no network. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
