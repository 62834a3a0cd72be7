// Stand-in for TopOn (AnyThink) SDK's ATNetworkConfirmInfo: the download-confirm info a network passes; the stand-in has no downloads.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
