/*
 * Holds the thumbnail string for one category entry.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

public class Categories
{
  public String thumb;
}
