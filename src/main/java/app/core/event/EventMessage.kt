package app.core.event

/**
 * The one EventBus message of the app: [code] names the event, [obj] carries its value.
 */
class EventMessage(val code: Int, val obj: Any?)
