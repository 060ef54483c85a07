/*
 * Reports whether an int array is non-empty and all zeros; an empty array gives false.
 */
package com.midania.articleviewer.utils;

public class IntArrayChecks {

    public static boolean isAllZero(int[] array){

        if (array.length < 1 ){
            return false;
        }
        for (int val:array) {
            if (val != 0) {
                return false;
            }
        }
        return true;
    }
}
