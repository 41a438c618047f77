/*
 * Holds a FeatureUniverse and a splash-screen URL as package-private fields, with no constructor.
 */
package com.lantara.nucleus.activities;

class ContentInfoNew {

    FeatureUniverse features;
    String splashscreenUrl;

}
