package com.lantara.nucleus.activities;

/**
 * The universe form of the access answer: the whole playlist link.
 */
class ServiceUniverseResponse {
    String hls;
}
