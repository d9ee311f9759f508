/*
 * Holds one process-wide mutable flag, shared by every reader.
 */
package app.ad

/**
 * Whether the ad SDK was initialised; App sets it once TTAdSdk.init has run.
 */
object AdSdkConfig {
    var isInitialized = false
}
