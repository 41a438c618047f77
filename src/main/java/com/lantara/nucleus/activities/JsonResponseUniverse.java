package com.lantara.nucleus.activities;

/**
 * The universe form of the content description; the poster and subtitles sit in contentInfo.
 */
class JsonResponseUniverse {
    ContentInfoNew contentInfo;
}
