/*
 * One search result with latitude and longitude kept as strings, plus two land parts and a road
 * part that are each nullable.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class SearchAddress_ (
    @SerializedName("landGov") val landGov: LandGovLandLegal_?,
    @SerializedName("landLegal") val landLegal: LandGovLandLegal_?,
    @SerializedName("latitude") val latitude: String,
    @SerializedName("longitude") val longitude: String,
    @SerializedName("road") val road: Road_?
)
