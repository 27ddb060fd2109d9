/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.tencent.album.common.photodataenums;

public class PhotoDataEnum {
}
