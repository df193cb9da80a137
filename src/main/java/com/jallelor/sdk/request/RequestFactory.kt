/*
 * Copies a session's two flags into a FrameRequest, so later changes to the session do not alter
 * the request.
 */
package com.jallelor.sdk.request

import com.jallelor.sdk.constants.FrameSource
import com.jallelor.sdk.utils.FrameRequest

internal object RequestFactory {
    fun create(session: FrameSource.Session) = FrameRequest(session.prepared, session.started)
}
