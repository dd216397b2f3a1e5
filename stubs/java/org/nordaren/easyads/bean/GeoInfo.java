// Plain stand-in for the EasyAds ad service (org.nordaren.easyads), written from its callers in this tree:
// a location given to the ad service (the app gives none).
package org.nordaren.easyads.bean;

public class GeoInfo {
}
