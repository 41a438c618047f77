// Stand-in for the unserved ValsaFen player SDK: what the player is to play: stream addresses, text tracks, poster, Cast metadata, ads.
package com.valsafen.android.api.source;

import com.valsafen.android.api.source.metadata.ChromecastMetadataDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SourceDescription {
    private final List<TypedSource> sources;
    private final List<TextTrackDescription> textTracks;
    private final String poster;
    private final ChromecastMetadataDescription metadata;
    private final List<String> ads;

    private SourceDescription(Builder builder) {
        this.sources = Collections.unmodifiableList(builder.sources);
        this.textTracks = Collections.unmodifiableList(builder.textTracks);
        this.poster = builder.poster;
        this.metadata = builder.metadata;
        this.ads = Collections.unmodifiableList(builder.ads);
    }

    public List<TypedSource> getSources() {
        return sources;
    }

    public List<TextTrackDescription> getTextTracks() {
        return textTracks;
    }

    public String getPoster() {
        return poster;
    }

    public ChromecastMetadataDescription getMetadata() {
        return metadata;
    }

    public List<String> getAds() {
        return ads;
    }

    public static class Builder {
        private final List<TypedSource> sources;
        private List<TextTrackDescription> textTracks = new ArrayList<>();
        private String poster;
        private ChromecastMetadataDescription metadata;
        private List<String> ads = new ArrayList<>();

        private Builder(List<TypedSource> sources) {
            this.sources = sources;
        }

        public static Builder sourceDescription(String src) {
            return new Builder(Collections.singletonList(TypedSource.Builder.typedSource(src).build()));
        }

        public static Builder sourceDescription(TypedSource... sources) {
            return new Builder(Arrays.asList(sources));
        }

        public Builder textTracks(TextTrackDescription... textTracks) {
            this.textTracks = Arrays.asList(textTracks);
            return this;
        }

        public Builder poster(String poster) {
            this.poster = poster;
            return this;
        }

        public Builder metadata(ChromecastMetadataDescription metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder ads(String... ads) {
            this.ads = Arrays.asList(ads);
            return this;
        }

        public SourceDescription build() {
            return new SourceDescription(this);
        }
    }
}
