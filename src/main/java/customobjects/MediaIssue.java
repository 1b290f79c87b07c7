package customobjects;

/**
 * A link on a page (a row of the hotspots table), also an item of the multimedia list.
 * page and pageJump are 1-based, left/top/right/bottom are fractions of the page. linkType: 0 page
 * jump, 1 web, 2 video, 3 gallery, 4 phone, 5 e-mail, 6 audio. guid is the media's identity: the
 * video URL, or the gallery name.
 */
public class MediaIssue {
	public int page;
	public float left;
	public float top;
	public float right;
	public float bottom;
	public int linkType;
	public int red;
	public int green;
	public int blue;
	public int pageJump;
	public String url;
	public String email;
	public String phone;
	public String galleryName;
	public String title;
	public String guid;

	public MediaIssue(int page, float left, float top, float right, float bottom) {
		this.page = page;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public final void setWebLink(String url) {
		this.linkType = 1;
		this.url = url;
	}

	public final void setVideoLink(String url, String text) {
		this.linkType = 2;
		this.url = url;
		this.title = text;
	}

	public final void setGalleryLink(String name, String id) {
		this.linkType = 3;
		this.galleryName = name;
	}
}
