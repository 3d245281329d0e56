package com.zalbemex.burn.models;

/** The answer to marking a class type with its instructor as a favourite, or unmarking it. */
public class FavouriteUnFavouriteModel extends Model {
}
