/* Stand-in for SignSeekBar's config builder (not served here): each call updates the bar at once. */
package com.zhouyou.view.seekbar;

/**
 * Unlike SignSeekBar, where the builder's settings take effect only when build() is called, each
 * setter here applies to the bar at once and there is no build().
 */
public class SignConfigBuilder {
    private final SignSeekBar bar;

    SignConfigBuilder(SignSeekBar bar) {
        this.bar = bar;
    }

    public SignConfigBuilder min(float min) {
        bar.min = min;
        bar.applyConfig();
        return this;
    }

    public SignConfigBuilder max(float max) {
        bar.max = max;
        bar.applyConfig();
        return this;
    }

    public SignConfigBuilder trackColor(int color) {
        bar.trackColor = color;
        bar.applyConfig();
        return this;
    }

    public SignConfigBuilder secondTrackColor(int color) {
        bar.secondTrackColor = color;
        bar.applyConfig();
        return this;
    }

    public SignConfigBuilder thumbColor(int color) {
        bar.thumbColor = color;
        bar.applyConfig();
        return this;
    }
}
