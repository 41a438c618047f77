// Stand-in for the unserved ValsaFen player SDK: what a Cast receiver shows for a source.
package com.valsafen.android.api.source.metadata;

public class ChromecastMetadataDescription {
    private final String title;

    private ChromecastMetadataDescription(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {
        private String title;

        public static Builder chromecastMetadata() {
            return new Builder();
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public ChromecastMetadataDescription build() {
            return new ChromecastMetadataDescription(title);
        }
    }
}
