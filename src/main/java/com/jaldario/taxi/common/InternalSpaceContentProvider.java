package com.jaldario.taxi.common;

/**
 * The manifest's provider of the app's own jpg files (InternalSpaceContentProviderBase does the work).
 */
public class InternalSpaceContentProvider extends InternalSpaceContentProviderBase {
}
