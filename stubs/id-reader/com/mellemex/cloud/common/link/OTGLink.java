// Stand-in for the cloud ID-card reader SDK's USB OTG link (com.mellemex.cloud.common.link.OTGLink): the app
// makes none, only its type is told apart.
package com.mellemex.cloud.common.link;

public abstract class OTGLink extends Link {
}
