// Replacement for the unserved countrypicker library: one country of the picker's list.
package com.mukesh.countrypicker;

public class Country {

    private final String name;

    public Country(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
