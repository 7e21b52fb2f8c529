package com.zalvazo.edu.iqtest;

/**
 * Only its type is used, by the unused smartSQLAdapter fields of IQTEST_Main and IQTEST_Quiz1.
 */
public class DataBaseHelper2 {
}
