package app.core2

/**
 * Wraps a load result. Success carries data and Loading carries nothing; Error carries its
 * message and may carry data.
 */
data class Resource<out T>(
    @JvmField val status: ResourceStatus,
    @JvmField val data: T? = null,
    @JvmField val message: String? = null,
) {

    /** The data, for the Java callers that read it through a getter. */
    fun getData(): T? = data

    companion object {
        fun <T> success(data: T): Resource<T> {
            return Resource(
                ResourceStatus.Success, data = data, message = null
            )
        }

        fun <T> loading(): Resource<T> {
            return Resource(
                ResourceStatus.Loading, data = null, message = null
            )
        }

        fun <T> error(message: String, data: T? = null): Resource<T> = Resource(ResourceStatus.Error, data, message)
    }

    fun isSuccess() = this.status == ResourceStatus.Success
    fun isLoading() = this.status == ResourceStatus.Loading
    fun isError() = this.status == ResourceStatus.Error
}
