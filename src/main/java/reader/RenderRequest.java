package reader;

// A pager position waiting for its high-resolution render
final class RenderRequest {
	final int page;

	/**
	 * Only the page number is kept from the request.
	 */
	RenderRequest(PageRenderThread owner, int page) {
		this.page = page;
	}
}
