package downloaders;

/**
 * A pending media download: the media URL and the issue folder it goes into
 */
final class DownloadRequest {

	final String mediaUrl;
	final String issueName;

	DownloadRequest(DownloadService service, String mediaUrl, String issueName, String mediaTitle){
		this.mediaUrl = mediaUrl;
		this.issueName = issueName;
	}
}
