/*
 * A NetworkRequester that reports to the given MessageSink and adds no members of its own.
 */
package app.shared.core.user

import app.core.model.MessageSink
import app.shared.core.util.mvvm.request.NetworkRequester

class UserRepository(baseViewModelEvent: MessageSink) : NetworkRequester(baseViewModelEvent) {
}
