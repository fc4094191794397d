// Stand-in for material-intro's SimpleSlide (not served by the registry), not the real library:
// one intro slide's title, description, image and background colours, made by its Builder.
package com.heinrichreimersoftware.materialintro.slide;

public class SimpleSlide {

    private final CharSequence title;
    private final CharSequence description;
    private final int imageRes;
    private final int backgroundRes;
    private final int backgroundDarkRes;

    private SimpleSlide(Builder builder) {
        title = builder.title;
        description = builder.description;
        imageRes = builder.imageRes;
        backgroundRes = builder.backgroundRes;
        backgroundDarkRes = builder.backgroundDarkRes;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getDescription() {
        return description;
    }

    public int getImage() {
        return imageRes;
    }

    public int getBackground() {
        return backgroundRes;
    }

    public int getBackgroundDark() {
        return backgroundDarkRes;
    }

    public static class Builder {
        private CharSequence title;
        private CharSequence description;
        private int imageRes;
        private int backgroundRes;
        private int backgroundDarkRes;

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder image(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        /**
         * A colour resource.
         */
        public Builder background(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        /**
         * A colour resource, used for the status bar.
         */
        public Builder backgroundDark(int backgroundDarkRes) {
            this.backgroundDarkRes = backgroundDarkRes;
            return this;
        }

        /**
         * This stub builds even when no background was set, leaving it 0, whereas material-intro's
         * build throws IllegalArgumentException in that case.
         */
        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
