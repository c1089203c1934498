/*
 * Builds every endpoint URL from one base path. Constants ending in "=" expect the caller to
 * append a value.
 */
package app.impression.iakc.Volley;

public class Urls {
    private static final String url = "http://www.club.example/app/";

    /**
     * The caller appends a page number after page=.
     */
    public static final String EVENTS = url + "events.php?page=";
    public static final String SPONSORS = url + "sponsers.php";
    public static final String POLLS = url + "getpolls.php";
    public static final String CHECK_POLL = url + "viewpoll.php";
    public static final String SUBMIT_POLL = url + "submitvote.php";
    public static final String GET_BOOTHS = url + "getbooths.php?cat=";
    public static final String EVENT_DESC = url + "viewevent.php?id=";
    /**
     * Prefix that is joined with photo paths from responses to form full image URLs.
     */
    public static final String IMG_URL = "http://club.example/app/images/";
}
