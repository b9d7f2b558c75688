// Stand-in for the ads library's request: it carries nothing, as no ad is requested.
package com.google.ads;

public class AdRequest {
}
