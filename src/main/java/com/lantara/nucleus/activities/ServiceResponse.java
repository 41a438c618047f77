package com.lantara.nucleus.activities;

/**
 * The video host's access answer for a content: the token that completes its playlist link.
 */
class ServiceResponse {
    String token;
}
