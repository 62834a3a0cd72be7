// Stand-in for TopOn (AnyThink) SDK's ATAdSourceStatusListener: per-source load events; the stand-in has one source and sends none.
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
}
