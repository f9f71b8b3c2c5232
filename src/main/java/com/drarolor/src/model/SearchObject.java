/*
 * Wraps a single public, mutable name string given at construction.
 */
package com.drarolor.src.model;

public class SearchObject {
    public String objectName;

    public SearchObject(String objectName) {
        this.objectName = objectName;
    }
}
