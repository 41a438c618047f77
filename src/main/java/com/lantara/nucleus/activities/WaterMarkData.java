/*
 * Package-private holder with a single imageUrl string field and no methods.
 */
package com.lantara.nucleus.activities;

class WaterMarkData {
    String  imageUrl;
}
