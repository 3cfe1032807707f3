/*
 * Supplies a fixed Product, id 6802 with an empty title, as the data for a MockService response.
 */
package com.evbetec.maisha.mockdata;

import com.evbetec.maisha.model.entity.Product;

public class MockProduct extends MockService<Product> {
    @Override
    protected Product initResultJsonData() {
        Product product = new Product();
        product.setId(6802);
        product.setTitle("");
        return product;
    }
}
