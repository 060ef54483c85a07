/*
 * Names two request kinds, Permission and Voice, as plain constants without fields.
 */
package com.midania.articleviewer.utils;

public enum  RequestType {
    Permission,
    Voice
}
