package unnamed;

/**
 * One ad unit: its network key, its id, and width and height (the daily cap range read by
 * FrequencyCapper) and a scale factor.
 */
public class AdModel {
    public String network;
    public String id;
    public int width;
    public int height;
    public double scale;

    public AdModel(String network, String id) {
        this(network, id, 0, 0, 0.0);
    }

    public AdModel(String network, String id, int width, int height, double scale) {
        this.network = network;
        this.id = id;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    // a copy with the same values
    @Override
    public AdModel clone() {
        return new AdModel(network, id, width, height, scale);
    }

    public String getNetwork() {
        return network;
    }

    public String getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getScale() {
        return scale;
    }
}
