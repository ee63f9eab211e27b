/*
 * The link state of a peripheral; Available is the only state defined.
 */
package app.peripheral

enum class CommunicationStatus {
    Available,
}
