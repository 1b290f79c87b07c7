package downloaders;

/**
 * A pending media download: the media URL and the issue folder it goes into
 */
final class DownloadRequest {

	final String mediaUrl;
	final String issueName;

	DownloadRequest(DownloadService service, String title, String c, String v){
		this.mediaUrl = title;
		this.issueName = c;
	}
}
