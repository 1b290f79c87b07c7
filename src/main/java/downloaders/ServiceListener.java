package downloaders;

/**
 * Type of DownloadService.listener, which nothing assigns
 */
interface ServiceListener {
}
