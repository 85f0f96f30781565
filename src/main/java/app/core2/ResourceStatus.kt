/*
 * Names the three states a Resource reports.
 */
package app.core2

enum class ResourceStatus {
    Success, Error, Loading
}
