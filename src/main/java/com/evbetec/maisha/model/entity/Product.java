/*
 * Product record mapped to JSON through Gson annotations, which can also be written to and rebuilt
 * from an Android Parcel. Most accessors read and write a field directly. getPrice adds a suffix,
 * and a few fields are reached under other names, such as quan through getCoupon. Nested products
 * and tags make the record recursive, and the parcel writes and reads all fields in one fixed
 * order.
 */
package com.evbetec.maisha.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product implements Parcelable {
    /**
     * Site ids as found in site_id. Site.builder sends 1 and 2 to TaobaoStrategy, 3 to JDStrategy,
     * and every other value, including the unset 0, to OtherStrategy.
     */
    public final static int SITE_TAOBAO = 1;
    public final static int SITE_TIANMAO = 2;
    public final static int SITE_JD = 3;

    private int id;
    private String type;
    private String title;
    private String headimg;
    private String price;
    private String subprice;
    private String origin_price;
    /**
     * Gson reads and writes this field under the JSON key description rather than desc.
     */
    @SerializedName("description")
    private String desc;
    private String site;
    private int site_id;
    private String site_product_id;
    private String hot_tag;
    private String updated_at;
    private String utm_source;
    private List<String> images;
    private String shareimg;
    /**
     * Exposed as getCoupon and setCoupon; the strategies read its URL and treat null as no coupon.
     */
    private Coupon quan;
    private String detail;
    /**
     * Child products of the same type, so a parcel carries the whole nested tree.
     */
    private List<Product> products;
    /**
     * TaobaoStrategy treats 1 as its auto mode and any other value, including 0, as H5.
     */
    private int view_type;
    private String tip;
    private String desc_html;
    private List<Tag> tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getPrice() {
        // Appends 元 to the stored value on every read, so 9.9 reads as 9.9元 and a null price as
        // null元. The parcel keeps the raw value.
        return price + "元";
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginPrice() {
        return origin_price;
    }

    public void setOriginPrice(String originPrice) {
        this.origin_price = originPrice;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public int getSiteId() {
        return site_id;
    }

    public void setSite_id(int siteId) {
        this.site_id = siteId;
    }

    public String getSiteProductId() {
        return site_product_id;
    }

    public void setSite_product_id(String siteProductId) {
        this.site_product_id = siteProductId;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public void setUpdated_at(String updatedAt) {
        this.updated_at = updatedAt;
    }

    public String getUtmSource() {
        return utm_source;
    }

    public void setUtmSource(String utm_source) {
        this.utm_source = utm_source;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public Coupon getCoupon() {
        return quan;
    }

    public void setCoupon(Coupon coupon) {
        this.quan = coupon;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getDescHtml() {
        return desc_html;
    }

    public void setDescHtml(String descHtml) {
        this.desc_html = descHtml;
    }

    public String getHotTag() {
        return hot_tag;
    }

    public void setHotTag(String hot_tag) {
        this.hot_tag = hot_tag;
    }

    public String getSubprice() {
        return subprice;
    }

    public void setSubprice(String subprice) {
        this.subprice = subprice;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getViewType() {
        return view_type;
    }

    public void setViewType(int view_type) {
        this.view_type = view_type;
    }

    /**
     * No-argument constructor, which lets Gson build instances through a normal constructor.
     */
    public Product() {
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match Product(Parcel) field for field. Adding or moving a
        // field on one side only shifts every later read.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.headimg);
        dest.writeString(this.price);
        dest.writeString(this.origin_price);
        dest.writeString(this.desc);
        dest.writeString(this.site);
        dest.writeInt(this.site_id);
        dest.writeString(this.site_product_id);
        dest.writeString(this.updated_at);
        dest.writeString(this.utm_source);
        // A null list written by these calls comes back as null from the matching create calls.
        dest.writeStringList(this.images);
        dest.writeString(this.shareimg);
        // Writes the Coupon's class name before its data, so a null coupon reads back as null. A
        // non-null coupon needs Coupon's class loader on the read side.
        dest.writeParcelable(this.quan, flags);
        dest.writeString(this.detail);
        dest.writeTypedList(this.products);
        dest.writeString(this.tip);
        dest.writeString(this.desc_html);
        dest.writeString(this.hot_tag);
        dest.writeString(this.subprice);
        dest.writeTypedList(this.tags);
        dest.writeInt(this.view_type);
    }

    protected Product(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.title = in.readString();
        this.headimg = in.readString();
        this.price = in.readString();
        this.origin_price = in.readString();
        this.desc = in.readString();
        this.site = in.readString();
        this.site_id = in.readInt();
        this.site_product_id = in.readString();
        this.updated_at = in.readString();
        this.utm_source = in.readString();
        this.images = in.createStringArrayList();
        this.shareimg = in.readString();
        // Coupon's loader lets the parcel resolve the class name stored by writeParcelable.
        this.quan = in.readParcelable(Coupon.class.getClassLoader());
        this.detail = in.readString();
        // Each nested product is rebuilt through CREATOR, which calls this constructor again for
        // every level of the tree.
        this.products = in.createTypedArrayList(Product.CREATOR);
        this.tip = in.readString();
        this.desc_html = in.readString();
        this.hot_tag = in.readString();
        this.subprice = in.readString();
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.view_type = in.readInt();
    }

    /**
     * Factory Android uses to unmarshal a Product, and the one createTypedArrayList uses for
     * nested products.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
