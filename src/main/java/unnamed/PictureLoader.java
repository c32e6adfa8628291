package unnamed;

/**
 * 图片加载（ImageAssets 的另一个名字）
 */
public class PictureLoader extends ImageAssets {
}
