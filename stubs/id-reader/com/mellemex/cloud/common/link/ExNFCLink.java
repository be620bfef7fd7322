// Stand-in for the cloud ID-card reader SDK's external NFC link (com.mellemex.cloud.common.link.ExNFCLink):
// the app makes none, only its type is told apart.
package com.mellemex.cloud.common.link;

public abstract class ExNFCLink extends Link {
}
