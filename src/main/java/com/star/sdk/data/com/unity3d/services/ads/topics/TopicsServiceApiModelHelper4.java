/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package com.star.sdk.data.com.unity3d.services.ads.topics;

public abstract class TopicsServiceApiModelHelper4 {

}
