package com.google.android.ump;

/** Stand-in for Google's User Messaging Platform, which no registry here serves: consent is always given. */
public class FormError {
}
