/*
 * Declares an empty public class holding no fields, methods or constructors.
 */
package com.tencent.album.common.photodataenums;

public class PhotoDataEnumJNI {
}
