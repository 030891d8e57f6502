/*
 * An empty class: it declares no fields or methods.
 */
package com.lorlenix.sdk.api.info;

public class WyAdsInfo {
}
