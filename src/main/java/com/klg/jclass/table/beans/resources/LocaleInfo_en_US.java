package com.klg.jclass.table.beans.resources;

/**
* The LocaleInfo_en_US class extends LocaleInfo to provide user friendly context
* sensitive help in ENGLISH for the en_US locale.
*/

public class LocaleInfo_en_US extends LocaleInfo {
}
