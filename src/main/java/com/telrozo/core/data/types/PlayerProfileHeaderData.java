/*
 * Holds one header record of a player profile: raw values for date of birth, height, weight,
 * position and country, each with its own label string, plus a header id, a type and a country id.
 * Every value stays exactly as passed, with no parsing or unit conversion.
 */
package com.telrozo.core.data.types;

public class PlayerProfileHeaderData {
    private String headerID;
    private String type;
    private String dob;
    private String dobLabel;
    private String heightLabel;
    private String weightLabel;
    private String positionLabel;
    private String countryLabel;
    private String height;
    private String weight;
    private String position;
    private String country;
    private String countryID;

    /**
     * All thirteen parameters are Strings, so passing two of them in the wrong order still
     * compiles and silently swaps the values.
     */
    public PlayerProfileHeaderData(String headerID, String type, String dob, String dobLabel,
                                   String heightLabel, String weightLabel, String positionLabel,
                                   String countryLabel, String height, String weight,
                                   String position, String country, String countryID) {
        this.headerID = headerID;
        this.type = type;
        this.dob = dob;
        this.dobLabel = dobLabel;
        this.heightLabel = heightLabel;
        this.weightLabel = weightLabel;
        this.positionLabel = positionLabel;
        this.countryLabel = countryLabel;
        this.height = height;
        this.weight = weight;
        this.position = position;
        this.country = country;
        this.countryID = countryID;
    }
}
