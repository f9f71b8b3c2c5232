/*
 * Declares an empty class with no fields or methods.
 */
package com.drarolor.src.database;

public class DBConnect {

}
